/*
 * Plain holder for an error's numeric code, domain, optional description and causing exception. It
 * can be built directly or from a LeapException, and toString renders all four fields in a
 * brace-delimited form.
 */
package com.nordenia.safetypay.leaplibrary.commons.error;

public class LeapError {

    public int code;
    public String domain;
    public String description;
    public Exception exception;

    public LeapError(int code, String domain) {
        super();
        this.code = code;
        this.domain = domain;
    }

    public LeapError(int code, String domain, Exception exception) {
        super();
        this.code = code;
        this.domain = domain;
        this.exception = exception;
    }

    /**
     * Copies all four fields, including description, which neither of the other field-setting
     * constructors fills.
     */
    public LeapError(LeapException le) {
        this.code = le.code;
        this.domain = le.domain;
        this.description = le.description;
        this.exception = le.exception;
        
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Example output:
        // {com.nordenia.safetypay.leaplibrary.commons.error.LeapError:{code:5,domain:'net',description:NULL,exception:NULL}};
        // null fields print as bare NULL, and non-null ones are single-quoted.
        sb.append ("{" + LeapError.class.getName() +  ":{");

        sb.append("code:" + this.code );

        if(this.domain == null)
            sb.append(",domain:" + "NULL");
        else
            sb.append(",domain:" + "'" +this.domain+"'");


        if(this.description == null)
            sb.append(",description:" + "NULL");
        else
            sb.append(",description:" + "'" +this.description+"'");

        if(this.exception == null)
            sb.append(",exception:" + "NULL");
        else
            sb.append(",exception:" + "'" +this.exception.toString()+"'");

        sb.append("}}");

        return sb.toString();
    }

    public LeapError() {
    }
}
