/*
 * Lists three flow kinds, each carrying a fixed integer from 1 to 3 that getValue returns.
 */
package app.signing;

public enum FlowType {
    USER_REGISTER(1),
    ADD_DOCUMENT(2),
    ONETIME_IDENTIFICATION(3);

    private final int value;

    private FlowType(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
