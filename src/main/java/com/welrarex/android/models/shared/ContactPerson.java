package com.welrarex.android.models.shared;

/**
 * The booking contact a transaction record names.
 */
public class ContactPerson {
    /**
     * Each field starts null until its setter is called. The setters accept any value without
     * checks.
     */
    private String email;
    private String firstName;
    private String lastName;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
