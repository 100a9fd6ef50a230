// Stand-in for zf.c_2, the app's short-named JSON field-name annotation: Gson's own, so Gson reads every annotated field.
package zf

typealias c_2 = com.google.gson.annotations.SerializedName
