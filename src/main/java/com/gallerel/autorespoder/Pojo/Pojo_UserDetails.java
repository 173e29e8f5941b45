/*
 * Holds a user and business profile that Gson reads from JSON. Each private field carries a
 * @SerializedName key, and Gson fills the fields directly by reflection, so the getters and
 * setters play no part in the mapping. Callers then read or overwrite values through the accessor
 * pairs, which assign and return values with no checks or conversion. No call order is needed. A
 * key missing from the JSON leaves its String field null, its int field 0 and the boolean false.
 */
package com.gallerel.autorespoder.Pojo;

import com.google.gson.annotations.SerializedName;

public class Pojo_UserDetails {

    /**
     * Each annotation value is the exact JSON key Gson matches, and the match is case-sensitive.
     * Renaming a field is harmless, but changing an annotation string breaks parsing of that key
     * without any error.
     */
    @SerializedName("BusinessName")
    private String BusinessName;
    @SerializedName("Name")
    private String Name;
    @SerializedName("LoginID")
    private String LoginID;
    @SerializedName("LoginPass")
    private String LoginPass;
    @SerializedName("Address")
    private String Address;
    @SerializedName("LandLine")
    private String LandLine;
    /**
     * The JSON key is spelled "Emaild" here and in the accessor names, so a payload that sends a
     * differently spelled email key leaves this field null.
     */
    @SerializedName("Emaild")
    private String Emaild;
    @SerializedName("Pincode")
    private String Pincode;
    /**
     * Because RegId is a primitive int, an absent key gives 0. A reader therefore cannot tell a
     * missing id from a real id of 0 without looking at the raw JSON.
     */
    @SerializedName("RegId")
    private int RegId;
    @SerializedName("GreetingCount")
    private int GreetingCount;
    @SerializedName("MobileNo1")
    private String MobileNo1;
    @SerializedName("MobileNo2")
    private String MobileNo2;
    /**
     * Holds a flag as an int rather than a boolean. Gson expects a JSON number here: a JSON true
     * or false fails with a JsonSyntaxException and aborts parsing of the whole object.
     */
    @SerializedName("IsPackActive")
    private int IsPackActive;
    @SerializedName("YLink")
    private String YLink;
    @SerializedName("CId")
    private int CId;
    @SerializedName("StateId")
    private int StateId;
    @SerializedName("DistrictId")
    private int DistrictId;
    @SerializedName("TahsilId")
    private int TahsilId;
    @SerializedName("CityId")
    private int CityId;
    @SerializedName("StateName")
    private String StateName;
    @SerializedName("DistrictName")
    private String DistrictName;
    @SerializedName("PSName")
    private String PSName;
    @SerializedName("CityName")
    private String CityName;
    @SerializedName("Category")
    private String Category;
    /**
     * Holds the sub-categories as one raw string, not a list. Any splitting into separate entries
     * is left to the code that reads it.
     */
    @SerializedName("SubCategorys")
    private String SubCategorys;
    @SerializedName("DOB")
    private String DOB;
    @SerializedName("ShortInfo")
    private String ShortInfo;
    /**
     * Kept as a single String exactly as received. A JSON array under this key would not fit this
     * type, and Gson would reject it.
     */
    @SerializedName("SC_Ids")
    private String SC_Ids;
    @SerializedName("Gender")
    private int Gender;
    @SerializedName("FacebookLink")
    private String FacebookLink;
    @SerializedName("InstagramLink")
    private String InstagramLink;
    @SerializedName("Website")
    private String Website;
    @SerializedName("Experience")
    private String Experience;
    @SerializedName("Services")
    private String Services;
    @SerializedName("IsWebsiteLanguage")
    private int IsWebsiteLanguage;
    /**
     * Latitude and Longitude are stored as text. Numeric use needs Double.parseDouble or similar,
     * which throws on null, empty or malformed values, so check them first.
     */
    @SerializedName("Latitude")
    private String Latitude;
    @SerializedName("Longitude")
    private String Longitude;
    @SerializedName("Validity")
    private String Validity;
    /**
     * The annotation key uses a capital K ("IsBulKWhatsapp") while the field and accessors use a
     * lowercase k. Gson goes by the annotation only, so the payload must use that exact spelling.
     * A JSON boolean is expected here, unlike the int-typed flags above.
     */
    @SerializedName("IsBulKWhatsapp")
    private boolean IsBulkWhatsapp;
    @SerializedName("PinValidUpTo")
    private String PinValidUpTo;

    /**
     * The accessors read and write fields only. None of them copies, trims or validates a value,
     * so a setter can store null or any int.
     */
    public int getRegId() {
        return RegId;
    }

    public void setRegId(int regId) {
        RegId = regId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getLoginPass() {
        return LoginPass;
    }

    public void setLoginPass(String loginPass) {
        LoginPass = loginPass;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMobileNo1() {
        return MobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        MobileNo1 = mobileNo1;
    }

    public String getMobileNo2() {
        return MobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        MobileNo2 = mobileNo2;
    }

    public int getGreetingCount() {
        return GreetingCount;
    }

    public void setGreetingCount(int greetingCount) {
        GreetingCount = greetingCount;
    }

    public int getIsPackActive() {
        return IsPackActive;
    }

    public void setIsPackActive(int isPackActive) {
        IsPackActive = isPackActive;
    }

    public int getCId() {
        return CId;
    }

    /**
     * The parameter shadows the field, so the this qualifier is required. Without it, the
     * assignment would write the parameter to itself and leave the field unchanged. The same holds
     * for setYLink, setPSName, setDOB and setSC_Ids.
     */
    public void setCId(int CId) {
        this.CId = CId;
    }

    public int getStateId() {
        return StateId;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public int getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(int districtId) {
        DistrictId = districtId;
    }

    public int getTahsilId() {
        return TahsilId;
    }

    public void setTahsilId(int tahsilId) {
        TahsilId = tahsilId;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getLandLine() {
        return LandLine;
    }

    public void setLandLine(String landLine) {
        LandLine = landLine;
    }

    public String getEmaild() {
        return Emaild;
    }

    public void setEmaild(String emaild) {
        Emaild = emaild;
    }

    public String getYLink() {
        return YLink;
    }

    public void setYLink(String YLink) {
        this.YLink = YLink;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getPSName() {
        return PSName;
    }

    public void setPSName(String PSName) {
        this.PSName = PSName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getSubCategorys() {
        return SubCategorys;
    }

    public void setSubCategorys(String subCategorys) {
        SubCategorys = subCategorys;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getShortInfo() {
        return ShortInfo;
    }

    public void setShortInfo(String shortInfo) {
        ShortInfo = shortInfo;
    }

    public String getSC_Ids() {
        return SC_Ids;
    }

    public void setSC_Ids(String SC_Ids) {
        this.SC_Ids = SC_Ids;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public String getFacebookLink() {
        return FacebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        FacebookLink = facebookLink;
    }

    public String getInstagramLink() {
        return InstagramLink;
    }

    public void setInstagramLink(String instagramLink) {
        InstagramLink = instagramLink;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        Services = services;
    }

    public int getIsWebsiteLanguage() {
        return IsWebsiteLanguage;
    }

    public void setIsWebsiteLanguage(int isWebsiteLanguage) {
        IsWebsiteLanguage = isWebsiteLanguage;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    /**
     * Follows the JavaBean boolean pattern, isX() paired with setX(), and drops the Is prefix from
     * the field name. Tools that find properties from getter names see a property called
     * bulkWhatsapp.
     */
    public boolean isBulkWhatsapp() {
        return IsBulkWhatsapp;
    }

    public void setBulkWhatsapp(boolean bulkWhatsapp) {
        IsBulkWhatsapp = bulkWhatsapp;
    }

    public String getPinValidUpTo() {
        return PinValidUpTo;
    }

    /**
     * This is the last plain pass-through accessor. Like Validity and DOB, PinValidUpTo stays an
     * unparsed String, so any date handling and its format rules belong to the code that reads it.
     */
    public void setPinValidUpTo(String pinValidUpTo) {
        PinValidUpTo = pinValidUpTo;
    }
}
