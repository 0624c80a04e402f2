/*
 * Describes one flow entry by a title, a description, a string id and an IdentityProfile
 * identifier type as its stage; the fields are public, so they can also change without the
 * setters.
 */
package app.signing;

public class FlowItem
{

    public String                    title;
    public IdentityProfile.IdentifierType stage;
    public String                    description;
    public String                    id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStage(IdentityProfile.IdentifierType stage) {
        this.stage = stage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IdentityProfile.IdentifierType getStage() {
        return stage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
