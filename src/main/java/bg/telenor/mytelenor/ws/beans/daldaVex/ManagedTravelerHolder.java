/*
 * Mutable box holding one ManageTravelerMessage, filled through the setter and read back later by
 * whoever holds the same instance.
 */
package bg.telenor.mytelenor.ws.beans.daldaVex;

import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerMessage;

/**
 * Holds the result of a managed traveler operation.
 */
public class ManagedTravelerHolder {
  /**
   * Null until setManagedTravelerResult is first called; each later call replaces the earlier
   * value.
   */
  private ManageTravelerMessage mManagedTravelerResult;

  public ManageTravelerMessage getManagedTravelerResult() {
    return mManagedTravelerResult;
  }

  public void setManagedTravelerResult(ManageTravelerMessage managedTravelerResult) {
    mManagedTravelerResult = managedTravelerResult;
  }
}
