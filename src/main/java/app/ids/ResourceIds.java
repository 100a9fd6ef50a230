package app.ids;

/** Holds a resource ID. */
public final class ResourceIds {

  /** The resource ID. */
  public static final int resourceId;

  static {
    // Set in a static block, so other classes read it at runtime rather than inlining it.
    resourceId = 2131886594;
  }
}
