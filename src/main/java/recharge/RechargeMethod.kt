/*
 * The five payment options RechargeAdapter binds, each with its own row text.
 */
package recharge

enum class RechargeMethod(){
    CARD,NEW_CARD,GOOGLE_PAY,MONTHLY_BILL,VOUCHER
}
