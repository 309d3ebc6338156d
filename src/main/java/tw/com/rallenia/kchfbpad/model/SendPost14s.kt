/*
 * Wraps a mutable string list under POST14S.POST14, empty by default.
 */
package tw.com.rallenia.kchfbpad.model

import java.util.ArrayList

data class SendPost14s(
        val POST14S: Post14s = Post14s()
) {

    data class Post14s(
        val POST14: ArrayList<String> = arrayListOf()
    )
}
