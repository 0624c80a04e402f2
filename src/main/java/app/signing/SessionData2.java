/*
 * Serializable data holder for a session's kind, level, plan, name, phone, email and included
 * details. It has only plain getters and setters. Details starts as a new IncludeOptions, so
 * getDetails is non-null until setDetails(null).
 */
package app.signing;

import java.io.Serializable;

import com.jalnevel.lib.utils.IdentificationTypes;

public class SessionData2 implements Serializable {
    private Country.CountryCode kind;
    private int level;
    private IdentificationTypes.DocumentType plan;
    private String name;
    private String phone;
    private String email;
    /**
     * Default serialization writes this field, so IncludeOptions must be Serializable or writing
     * this object throws NotSerializableException.
     */
    private IncludeOptions details = new IncludeOptions();

    public Country.CountryCode getKind() {
        return this.kind;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlan(IdentificationTypes.DocumentType plan) {
        this.plan = plan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetails(IncludeOptions details) {
        this.details = details;
    }

    public void setKind(Country.CountryCode kind) {
        this.kind = kind;
    }

    public IdentificationTypes.DocumentType getPlan() {
        return this.plan;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return this.name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getLevel() {
        return this.level;
    }

    public IncludeOptions getDetails() {
        return this.details;
    }

    public String getEmail() {
        return this.email;
    }
}
