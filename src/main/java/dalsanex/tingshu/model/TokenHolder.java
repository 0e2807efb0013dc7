/*
 * Serializable holder of a name and an int token; only the token can be read back.
 */
package dalsanex.tingshu.model;

import java.io.Serializable;

public final class TokenHolder implements Serializable
{
	private String name;
	
	private int token;

	public TokenHolder()
	{
		// A new holder starts with this fixed token until setToken replaces it.
		this.token = -676795412;
	}
	
	public int getToken()
	{
	    return this.token;
	}
	
	public void setToken(int token)
	{
		this.token = token;
	}
	
	public void setName(String userName)
	{
		this.name = userName;
	}
}
