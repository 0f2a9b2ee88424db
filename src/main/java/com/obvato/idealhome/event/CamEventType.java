/*
 * Holds a set of plain strings for one person's record: names, identity number, sex, birth, house,
 * nation, picture paths, validity range, a judge name and two type tags. Five constructors each
 * fill a different subset, and Java picks one by how many strings are passed (3, 8, 9, 10 or 12).
 * Every field a constructor skips stays null until a setter fills it. Nothing is checked, parsed
 * or converted, so null or empty values are stored as given.
 */
package com.obvato.idealhome.event;

public class CamEventType {
    private String type;
    private String mNames;
    private String mIdentityNumber;
    private String mPicPathString;
    private String sex;
    private String birth;
    private String house;
    private String nation;
    private String picPathAgainstString;
    private String headPathString;
    /**
     * A second type tag, separate from type; only the 12-, 10- and 9-argument constructors set it.
     */
    private String type1;
    /**
     * The validity range is kept as raw strings, with no format check and no rule that begin comes
     * before end; only the 10- and 9-argument constructors set it.
     */
    private String validDateTimeBegin;
    private String validDateTimeEnd;
    private String judgeName;

    public String getJudgeName() {
        return judgeName;
    }

    public void setJudgeName(String judgeName) {
        this.judgeName = judgeName;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getHeadPathString() {
        return headPathString;
    }

    public void setHeadPathString(String headPathString) {
        this.headPathString = headPathString;
    }

    public String getPicPathAgainstString() {
        return picPathAgainstString;
    }

    public void setPicPathAgainstString(String picPathAgainstString) {
        this.picPathAgainstString = picPathAgainstString;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getValidDateTimeBegin() {
        return validDateTimeBegin;
    }

    public void setValidDateTimeBegin(String validDateTimeBegin) {
        this.validDateTimeBegin = validDateTimeBegin;
    }

    public String getValidDateTimeEnd() {
        return validDateTimeEnd;
    }

    public void setValidDateTimeEnd(String validDateTimeEnd) {
        this.validDateTimeEnd = validDateTimeEnd;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Fills only type, names and identity number; every other field stays null.
     */
    public CamEventType(String type, String names, String identityNumber) {
        this.mNames=names;
        this.type = type;
        this.mIdentityNumber=identityNumber;
    }

    /**
     * Eight strings: adds the picture path, sex, birth, house and nation to the three-argument
     * set.
     */
    public CamEventType(String type, String names, String identityNumber, String PicPathString,String sex2, String birth2, String house2, String nation2) {
        this.mNames=names;
        this.type = type;
        this.mIdentityNumber=identityNumber;
        this.mPicPathString=PicPathString;
        this.sex = sex2;
        this.birth = birth2;
        this.house = house2;
        this.nation = nation2;
    }
    /**
     * Twelve strings, the widest set: the fourth argument goes to mPicPathString and the fifth to
     * picPathAgainstString; the validity dates stay null.
     */
    public CamEventType(String type,String names,String identityNumber,
                        String PicPathString,String picPathAgainstString,String headPathString,String sex2,String birth2,String house2,String nation2, String type123, String judgeName2  ) {
        this.mNames=names;
        this.judgeName =judgeName2;
        this.type = type;
        this.mIdentityNumber=identityNumber;
        this.mPicPathString=PicPathString;
        this.sex = sex2;
        this.birth = birth2;
        this.house = house2;
        this.nation = nation2;
        this.picPathAgainstString =picPathAgainstString;
        this.headPathString=headPathString;
        this.type1 = type123;
    }

    /**
     * Ten strings: here the fourth argument is picPathAgainstString and the fifth is
     * mPicPathString, the reverse of the twelve-argument order, so moving a call between these
     * constructors means swapping those two values; birth, nation and headPathString stay null.
     */
    public CamEventType(String type,String names,String identityNumber,
                        String picPathAgainstString,String PicPathString,String validDateTimeBegin,String validDateTimeEnd,String type123,String judgeName2,String sex) {
        this.mNames=names;
        this.type = type;
        this.house=house;
        this.judgeName =judgeName2;
        this.mIdentityNumber=identityNumber;
        this.mPicPathString=PicPathString;
        this.picPathAgainstString =picPathAgainstString;
        this.validDateTimeBegin=validDateTimeBegin;
        this.validDateTimeEnd=validDateTimeEnd;
        this.type1 = type123;
        this.sex = sex;
    }
    /**
     * Nine strings: the ten-argument form without picPathAgainstString, which stays null along
     * with birth, nation and headPathString.
     */
    public CamEventType(String type,String names,String identityNumber,
                         String PicPathString,String validDateTimeBegin,String validDateTimeEnd,String type123,String judgeName2,String sex) {
        this.mNames=names;
        this.type = type;
        this.house=house;
        this.judgeName =judgeName2;
        this.mIdentityNumber=identityNumber;
        this.mPicPathString=PicPathString;
        this.validDateTimeBegin=validDateTimeBegin;
        this.validDateTimeEnd=validDateTimeEnd;
        this.type1 = type123;
        this.sex = sex;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor names keep the field's m prefix, so callers use getmNames and setmNames rather
     * than getNames.
     */
    public String getmNames() {
        return mNames;
    }

    public void setmNames(String mNames) {
        this.mNames = mNames;
    }

    public String getmIdentityNumber() {
        return mIdentityNumber;
    }

    public void setmIdentityNumber(String mIdentityNumber) {
        this.mIdentityNumber = mIdentityNumber;
    }

    public String getmPicPathString() {
        return mPicPathString;
    }

    public void setmPicPathString(String mPicPathString) {
        this.mPicPathString = mPicPathString;
    }

}
