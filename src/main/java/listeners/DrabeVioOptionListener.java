package listeners;

import models.CashInTimeOption;

/**
 * A cash-in-time option tapped in the options list.
 */
public interface DrabeVioOptionListener {
    void onOptionClicked(CashInTimeOption option);
}
