/*
 * API-side holder for eighteen profile values, seventeen strings and one updatedAt date, loaded
 * from an LCLinkedAccountProfileVO by fromLCVO and copied into a fresh LCLinkedAccountProfileVO by
 * toLCVO. Between the two conversions, the getters and setters read and write the same private
 * fields with no checks, so a profile can be loaded, edited field by field and sent back. Both
 * conversions assign references, so the updatedAt Date object is shared with the
 * communications-layer object on either side.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCLinkedAccountProfileVO;

import java.util.Date;

public class LinkedAccountProfileVO
{
    /**
     * Every field starts null and stays null until fromLCVO or a setter fills it; no value is
     * validated or trimmed.
     */
    private String alternativeEmail;
    private String avatarAlias;
    private String country;
    private String department;
    private String employeeNumber;
    private String gTalk;
    private String liveMSN;
    private String mailingAddress;
    private String mobileWorkPhone;
    private String office;
    private String photo;
    private String skype;
    private String supervisor;
    private String title;
    private String twitter;
    /**
     * The only non-string field; a Date is mutable, and both conversions pass the same object
     * along instead of a copy.
     */
    private Date updatedAt;
    private String workPhone;
    private String yahoo;
    
    /**
     * Overwrites all eighteen fields, writing null wherever the source holds null, so values set
     * earlier through setters are lost; a null argument throws NullPointerException on the first
     * read.
     */
    public void fromLCVO( LCLinkedAccountProfileVO lcLinkedAccountProfileVO )
    {
        this.alternativeEmail = lcLinkedAccountProfileVO.alternativeEmail;
        this.avatarAlias = lcLinkedAccountProfileVO.avatarAlias;
        this.country = lcLinkedAccountProfileVO.country;
        this.department = lcLinkedAccountProfileVO.department;
        this.employeeNumber = lcLinkedAccountProfileVO.employeeNumber;
        this.gTalk = lcLinkedAccountProfileVO.gTalk;
        this.liveMSN = lcLinkedAccountProfileVO.liveMSN;
        this.mailingAddress = lcLinkedAccountProfileVO.mailingAddress;
        this.mobileWorkPhone = lcLinkedAccountProfileVO.mobileWorkPhone;
        this.office = lcLinkedAccountProfileVO.office;
        this.photo = lcLinkedAccountProfileVO.photo;
        this.skype = lcLinkedAccountProfileVO.skype;
        this.supervisor = lcLinkedAccountProfileVO.supervisor;
        this.title = lcLinkedAccountProfileVO.title;
        this.twitter = lcLinkedAccountProfileVO.twitter;
        this.updatedAt = lcLinkedAccountProfileVO.updatedAt;
        this.workPhone = lcLinkedAccountProfileVO.workPhone;
        this.yahoo = lcLinkedAccountProfileVO.yahoo;
    }
    
    /**
     * Getters return the stored references as they are, which may be null before fromLCVO or the
     * matching setter has run.
     */
    public String getAlternativeEmail()
    {
        return alternativeEmail;
    }

    public String getAvatarAlias()
    {
        return avatarAlias;
    }

    public String getCountry()
    {
        return country;
    }

    public String getDepartment()
    {
        return department;
    }

    public String getEmployeeNumber()
    {
        return employeeNumber;
    }

    /**
     * The gTalk field is exposed as GTalk in this getter and its setter, whose parameter is named
     * talk.
     */
    public String getGTalk()
    {
        return gTalk;
    }

    public String getLiveMSN()
    {
        return liveMSN;
    }

    public String getMailingAddress()
    {
        return mailingAddress;
    }

    public String getMobileWorkPhone()
    {
        return mobileWorkPhone;
    }

    public String getOffice()
    {
        return office;
    }

    public String getPhoto()
    {
        return photo;
    }

    public String getSkype()
    {
        return skype;
    }

    public String getSupervisor()
    {
        return supervisor;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTwitter()
    {
        return twitter;
    }

    /**
     * Returns the same Date object held in the field, so a caller that mutates it changes this
     * profile as well.
     */
    public Date getUpdatedAt()
    {
        return updatedAt;
    }

    public String getWorkPhone()
    {
        return workPhone;
    }

    public String getYahoo()
    {
        return yahoo;
    }

    /**
     * Setters store the argument without checks; passing null clears the field, and the stored
     * value travels to the communications layer on the next toLCVO call.
     */
    public void setAlternativeEmail( String alternativeEmail )
    {
        this.alternativeEmail = alternativeEmail;
    }

    public void setAvatarAlias( String avatarAlias )
    {
        this.avatarAlias = avatarAlias;
    }

    public void setCountry( String country )
    {
        this.country = country;
    }

    public void setDepartment( String department )
    {
        this.department = department;
    }

    public void setEmployeeNumber( String employeeNumber )
    {
        this.employeeNumber = employeeNumber;
    }

    public void setGTalk( String talk )
    {
        gTalk = talk;
    }

    public void setLiveMSN( String liveMSN )
    {
        this.liveMSN = liveMSN;
    }

    public void setMailingAddress( String mailingAddress )
    {
        this.mailingAddress = mailingAddress;
    }

    public void setMobileWorkPhone( String mobileWorkPhone )
    {
        this.mobileWorkPhone = mobileWorkPhone;
    }

    public void setOffice( String office )
    {
        this.office = office;
    }

    public void setPhoto( String photo )
    {
        this.photo = photo;
    }

    public void setSkype( String skype )
    {
        this.skype = skype;
    }

    public void setSupervisor( String supervisor )
    {
        this.supervisor = supervisor;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public void setTwitter( String twitter )
    {
        this.twitter = twitter;
    }

    /**
     * Keeps the caller's Date object itself, so later changes by the caller show up here and in
     * any object built by toLCVO.
     */
    public void setUpdatedAt( Date updatedAt )
    {
        this.updatedAt = updatedAt;
    }

    public void setWorkPhone( String workPhone )
    {
        this.workPhone = workPhone;
    }

    public void setYahoo( String yahoo )
    {
        this.yahoo = yahoo;
    }
    
    /**
     * Builds a new LCLinkedAccountProfileVO on each call and fills all eighteen fields, mirroring
     * fromLCVO, so a round trip through fromLCVO and toLCVO keeps every value; reassigning fields
     * of the returned object does not touch this profile.
     */
    public LCLinkedAccountProfileVO toLCVO()
    {
        LCLinkedAccountProfileVO lcLinkedAccountProfileVO = new LCLinkedAccountProfileVO();
        
        lcLinkedAccountProfileVO.alternativeEmail = this.alternativeEmail;
        lcLinkedAccountProfileVO.avatarAlias = this.avatarAlias;
        lcLinkedAccountProfileVO.country = this.country;
        lcLinkedAccountProfileVO.department = this.department;
        lcLinkedAccountProfileVO.employeeNumber = this.employeeNumber;
        lcLinkedAccountProfileVO.gTalk = this.gTalk ;
        lcLinkedAccountProfileVO.liveMSN = this.liveMSN ;
        lcLinkedAccountProfileVO.mailingAddress = this.mailingAddress;
        lcLinkedAccountProfileVO.mobileWorkPhone = this.mobileWorkPhone ;
        lcLinkedAccountProfileVO.office = this.office ;
        lcLinkedAccountProfileVO.photo = this.photo;
        lcLinkedAccountProfileVO.skype = this.skype;
        lcLinkedAccountProfileVO.supervisor = this.supervisor ;
        lcLinkedAccountProfileVO.title = this.title;
        lcLinkedAccountProfileVO.twitter = this.twitter;
        lcLinkedAccountProfileVO.updatedAt = this.updatedAt;
        lcLinkedAccountProfileVO.workPhone = this.workPhone;
        lcLinkedAccountProfileVO.yahoo = this.yahoo;
        
        return( lcLinkedAccountProfileVO );
    }
}
