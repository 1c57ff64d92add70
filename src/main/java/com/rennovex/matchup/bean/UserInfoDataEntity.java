/*
 * Carries one user's profile: name, avatar, company and its address, job and domain fields,
 * contact details, self description, home region, seven tag lists and an integrity score. It is a
 * plain holder with no logic, and each getter returns its field as stored while each setter
 * replaces it, with no checks or copies. avatar and integrityScore have getters only, so code
 * outside the class can read them but not change them.
 */
package com.rennovex.matchup.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's profile as v0/info/archive/{uid}/ sends it. Serializable, because PreferenceStore
 * keeps the current user's copy in the preferences and the "my info" pages get it as an argument.
 */
public class UserInfoDataEntity implements Serializable {

    /**
     * Every reference field starts null, so a profile whose source left a field out returns null
     * from that getter, the lists included; check before reading or iterating.
     */
    private String realname;
    private String avatar;
    private String company;
    /**
     * Java serialization of this profile also serializes this nested object when it is non-null,
     * so CompanyAddressEntity must itself be Serializable or writing the profile fails with
     * NotSerializableException.
     */
    private CompanyAddressEntity companyAddress;
    private String roomNumber;
    private String jobTitle;
    private String domain;
    private String secDomain;
    private String email;
    private String phoneNumber;
    private String selfDesc;
    private String homeProvince;
    private String homeCity;
    /**
     * The list getters hand out the stored ArrayList itself and the setters keep the list they are
     * given, so adding to a returned list changes this profile, and a list passed in stays shared
     * with the caller.
     */
    private ArrayList<String> school;
    private ArrayList<String> domainKeywords;
    private ArrayList<String> demands;
    private ArrayList<String> peopleResources;
    private ArrayList<String> focusDomain;
    private ArrayList<String> associations;
    private ArrayList<String> hobbyList;
    /**
     * With no setter, only deserialization or reflection can give this a value other than 0 after
     * construction.
     */
    private int integrityScore;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public CompanyAddressEntity getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(CompanyAddressEntity companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSecDomain() {
        return secDomain;
    }

    public void setSecDomain(String secDomain) {
        this.secDomain = secDomain;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSelfDesc() {
        return selfDesc;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public ArrayList<String> getSchool() {
        return school;
    }

    public void setSchool(ArrayList<String> school) {
        this.school = school;
    }

    public ArrayList<String> getDomainKeywords() {
        return domainKeywords;
    }

    public void setDomainKeywords(ArrayList<String> domainKeywords) {
        this.domainKeywords = domainKeywords;
    }

    public ArrayList<String> getDemands() {
        return demands;
    }

    public void setDemands(ArrayList<String> demands) {
        this.demands = demands;
    }

    public ArrayList<String> getPeopleResources() {
        return peopleResources;
    }

    public void setPeopleResources(ArrayList<String> peopleResources) {
        this.peopleResources = peopleResources;
    }

    public ArrayList<String> getFocusDomain() {
        return focusDomain;
    }

    public void setFocusDomain(ArrayList<String> focusDomain) {
        this.focusDomain = focusDomain;
    }

    public ArrayList<String> getAssociations() {
        return associations;
    }

    public void setAssociations(ArrayList<String> associations) {
        this.associations = associations;
    }

    public ArrayList<String> getHobbyList() {
        return hobbyList;
    }

    public void setHobbyList(ArrayList<String> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public int getIntegrityScore() {
        return integrityScore;
    }

}
