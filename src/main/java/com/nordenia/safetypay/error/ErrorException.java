/*
 * Checked exception carrying an int code, a domain string, an optional description and an optional
 * wrapped exception, each of which can be read and replaced after construction. Every constructor
 * calls the no-argument super(), so nothing is handed to Throwable itself, and the wrapped
 * exception is reachable only through getException.
 */
package com.nordenia.safetypay.error;

public class ErrorException extends Exception
{
	private static final long serialVersionUID = 6112596861372282962L;
	
	/**
	 * Code and domain are set by every constructor; description and exception stay null unless the
	 * matching constructor or setter supplies them.
	 */
	private int code;
    private String domain;
    private String description;
    private Exception exception;
    
    public ErrorException( int code, String domain)
    {
        super();
        this.code = code;
        this.domain = domain;
    }
    
    public int getCode()
    {
        return( this.code );
    }
    
    public String getDescription()
    {
        return( this.description );
    }
    
    public String getDomain()
    {
        return( this.domain );
    }
    
    public Exception getException()
    {
        return this.exception;
    }
    
    public void setCode( int code )
    {
        this.code = code;
    }
    
    public void setDescription( String description )
    {
        this.description = description;
    }
    
    public void setDomain( String domain )
    {
        this.domain = domain;
    }
    
    public void setException( Exception exception )
    {
        this.exception = exception;
    }
    
    
    public ErrorException( int code, String domain, String description)
    {
        super();
        this.code = code;
        this.domain = domain;
        this.description = description;
    }
    
    
    public ErrorException( int code, String domain, String description, Exception e )
    {
        super();
        this.code = code;
        this.domain = domain;
        this.description = description;
        this.exception = e;
    }
    
    
    public ErrorException( int code, String domain, Exception e)
    {
        super();
        this.code = code;
        this.domain = domain;
        this.exception = e;
    }
}
