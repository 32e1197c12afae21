/*
 * Holds one notification's type, value, optional url title, date, title and message, with a
 * mutable id defaulting to 0.
 */
package app.notification

data class Notification(
    var id:Int =0,
    val type:String,
    val value:String,
    val url_title:String?,
    val date:String,
    val title:String,
    val message:String){
        override fun toString(): String {
            return "Notification(id=$id, type=$type, value=$value, url_title=$url_title, date=$date, title=$title, message=$message)"
        }
    }
