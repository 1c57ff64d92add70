/*
 * Holds the text fields read off one scanned business card as plain, settable strings. Each getter
 * returns exactly what the matching setter last stored, or null if it was never set. Being
 * Serializable, the object can be written with Java serialization as a whole.
 */
package com.rennovex.matchup.bean;

import java.io.Serializable;

/**
 * The fields read off a scanned business card: name, company, phone number, e-mail, job title and
 * the company address text.
 */
public class ScanCardInfoEntity implements Serializable {

    private String name;
    private String companyName;
    private String photoNumber;
    private String email;
    private String job;
    /**
     * The address is a single free-text string here, unlike the nested address object in the user
     * profile.
     */
    private String companyAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
}
