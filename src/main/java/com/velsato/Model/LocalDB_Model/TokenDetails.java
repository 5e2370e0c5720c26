/*
 * Holds a single token string in memory through plain accessors, with no JSON annotations.
 */
package com.velsato.Model.LocalDB_Model;

public class TokenDetails
{
    String Token_ID;

    public TokenDetails()
    {
        super();
    }

    public String getToken_ID()
    {
        return Token_ID;
    }

    public void setToken_ID(String token_ID)
    {
        Token_ID = token_ID;
    }
}
