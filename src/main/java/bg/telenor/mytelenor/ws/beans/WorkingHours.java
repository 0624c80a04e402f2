/*
 * Pairs a weekday label with its working-time text; both are set once in the constructor and have
 * only getters.
 */
package bg.telenor.mytelenor.ws.beans;

public class WorkingHours {
    private String weekDay;
    private String workTime;

    public WorkingHours(final String weekDay, final String workTime) {
        this.weekDay = weekDay;
        this.workTime = workTime;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getWorkTime() {
        return workTime;
    }
}
