package journey;

/**
 * An answer that may announce an active journey.
 */
public interface ActiveJourneyHolder {

    ActiveJourneyAction getActiveJourney();
}
