/*
 * A serializable profile bean for a cloud card that also serves as a map cluster item. getPosition
 * turns the company address's coordinate strings into an AMap LatLng, or null when there is
 * nothing to place. getClassType tells the clustering code which kind of item this is. Equality
 * and hash depend only on addressId, so sets and maps of cards collapse cards with the same server
 * id whatever their other fields hold.
 */
package com.rennovex.matchup.bean;

import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.gdmap.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;

import mobile.framework.utils.bitmap.HighlightUtils;

/**
 * A cloud card: a contact card the user keeps for someone else, with the same profile fields as a
 * user. addressId is the server's id for the card (0 until it is created there); status 1 marks a
 * card just created, which the map adds as a marker. On the map it is a cluster item of type 2,
 * placed at its company address. Two cards are equal when their addressIds are equal.
 */
public class CloudCardDataEntity implements ClusterItem, Serializable {

    /**
     * The only field used by equals and hashCode. Two cards not yet created on the server both
     * hold 0, so they compare equal and hash alike.
     */
    private int addressId;
    /**
     * Only the value 1 has a meaning here (a card just created), and the setter takes any int.
     */
    private int status;
    private String name;
    private String company;
    private String mobile;
    private String email;
    private String jobTitle;
    private String domain;
    private String secDomain;
    /**
     * Source of the map position; its latitude and longitude strings are parsed in getPosition.
     */
    private CompanyAddressEntity companyAddress;
    private String roomNumber;
    private String homeProvince;
    private String homeCity;
    /**
     * The list setters store the given list itself, not a copy, so later changes by the caller
     * show through the getters. A list never set stays null.
     */
    private ArrayList<String> demands;
    private ArrayList<String> peopleResources;
    private ArrayList<String> focusDomain;
    private ArrayList<String> domainKeywords;
    private ArrayList<String> schools;
    private ArrayList<String> associations;
    private ArrayList<String> hobbyList;
    private ArrayList<String> cardTags;
    private String remarks;

    /**
     * Returns null when the card has no address or either coordinate string is empty. Otherwise
     * both are parsed as doubles.
     */
    @Override
    public LatLng getPosition() {
        // Latitude goes first in the LatLng. For example, strings "31.23" and "121.47" give
        // LatLng(31.23, 121.47). A non-numeric, non-empty string makes Double.valueOf throw
        // NumberFormatException instead of returning null.
        if (companyAddress == null || HighlightUtils.isEmpty(companyAddress.getLatitude())
                || HighlightUtils.isEmpty(companyAddress.getLongitude())) {
            return null;
        }
        return new LatLng(Double.valueOf(companyAddress.getLatitude()), Double.valueOf(companyAddress.getLongitude()));
    }

    /**
     * Cloud cards report class type 2 to the clustering code (members report 1).
     */
    @Override
    public int getClassType() {
        return 2;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // with the same addressId also counts as equal.
        return o instanceof CloudCardDataEntity && ((CloudCardDataEntity) o).addressId == addressId;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal addressIds always give equal hash codes.
        return addressId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * domain can be set but is not read anywhere in this class.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSecDomain() {
        return secDomain;
    }

    public void setSecDomain(String secDomain) {
        this.secDomain = secDomain;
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

    public ArrayList<String> getDomainKeywords() {
        return domainKeywords;
    }

    public void setDomainKeywords(ArrayList<String> domainKeywords) {
        this.domainKeywords = domainKeywords;
    }

    public ArrayList<String> getSchools() {
        return schools;
    }

    public void setSchools(ArrayList<String> schools) {
        this.schools = schools;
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

    /**
     * cardTags can be set but is not read anywhere in this class.
     */
    public void setCardTags(ArrayList<String> cardTags) {
        this.cardTags = cardTags;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
