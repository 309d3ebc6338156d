/*
 * Argument key names for the waiter add-on fragment.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
