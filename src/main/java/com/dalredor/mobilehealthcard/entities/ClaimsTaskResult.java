/*
 * Bundles a FragmentTransaction, a ClaimType and a data string into one value; it differs from
 * ClaimDetailsTaskResult only by also carrying the type. The constructor sets all three, the
 * setters can replace them, and nothing is validated.
 */
package com.dalredor.mobilehealthcard.entities;

import android.support.v4.app.FragmentTransaction;

public class ClaimsTaskResult
{
    private FragmentTransaction ft;
    private ClaimType type;
    private String data;

    public ClaimsTaskResult(FragmentTransaction ft, ClaimType type, String data)
    {
        this.ft = ft;
        this.type = type;
        this.data = data;
    }

    public FragmentTransaction getFt()
    {
        return ft;
    }

    public void setFt(FragmentTransaction ft)
    {
        this.ft = ft;
    }

    public ClaimType getType()
    {
        return type;
    }

    public void setType(ClaimType type)
    {
        this.type = type;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}
