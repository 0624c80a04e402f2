package listeners;

/**
 * Told the list position of a terms section that was just expanded (e.g. to scroll it into view).
 */
public interface TermsSectionListener {

    void onSectionExpanded(int position);
}
