/*
 * Nests a list of image entries, each holding one content string, under BRANDS.
 */
package tw.com.rallenia.kchfbpad.model

data class Brand (
    val BRANDS : Brands
){
    data class Brands(
        val IMG: List<Image>
    ) {
        data class Image(
            val content: String
        )
    }
}
