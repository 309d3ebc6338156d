/*
 * Confirm handler of a payment-return dialog that asks the fragment to return the credit card at
 * the listener's position.
 */
package tw.com.rallenia.kchfbpad.ui.fragment

import tw.com.rallenia.kchfbpad.dialog.PaymentReturnDialog

class CreditCardReturnResponder(private val listener: OnPaymentMethodClickListener) : PaymentReturnDialog.OnButtonClick{
    override fun response() {
        listener.adapter.fragment.returnCreditCard(listener.position)
    }

}
