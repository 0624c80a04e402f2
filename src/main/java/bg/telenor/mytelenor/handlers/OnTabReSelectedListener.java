/*
 * Callback that receives the index of a tab selected again while it was already the current tab.
 */
package bg.telenor.mytelenor.handlers;

public interface OnTabReSelectedListener {
	void onTabReSelected(int position);
}
