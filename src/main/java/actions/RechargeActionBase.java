/*
 * Shared step for recharge actions: each parameter named bill_payment or online_recharge has its
 * value applied to the fragment as tab input.
 */
package actions;

import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public abstract class RechargeActionBase extends MenuAction {

    protected void addRechargeParams(BillingTabsFragment fragment, NavigationAction action) {
        if (action != null && action.getParams() != null) {
            // Values are applied in list order, so with several matches the fragment receives each
            // one in turn.
            for (ActionParam param : action.getParams()) {
                if (param.getName().equals("bill_payment") ||
                        param.getName().equals("online_recharge")) {
                    fragment.applyTabInput(param.getValue());
                }
            }
        }
    }
}
