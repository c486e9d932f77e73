/*
 * Checked exception carrying the same code, domain, description and cause fields as LeapError,
 * which can be built from it to pass the error on without throwing.
 */
package com.nordenia.safetypay.leaplibrary.commons.error;

public class LeapException extends Exception {

	private static final long serialVersionUID = 3854867034627181630L;
    
	public int code;
    public String domain;
    /**
     * No constructor sets this, so it stays null unless assigned directly.
     */
    public String description;
    public Exception exception;

    public LeapException(int code, String domain) {
        // The no-argument super constructor leaves getMessage() null and sets no cause, so the
        // details live only in the public fields.
        super();
        this.code = code;
        this.domain = domain;
    }

    public LeapException(int code, String domain, Exception exception) {
        super();
        this.code = code;
        this.domain = domain;
        this.exception = exception;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append ("{" + LeapException.class.getName() +  ":{");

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

}
