/*
 * Names claim categories by lower-case text and pairs each one with a tag string.
 */
package com.dalredor.mobilehealthcard.entities;

import com.dalredor.mobilehealthcard.constants.IntentConstants;

public enum ClaimType
{
    Medical("medical", IntentConstants.CLAIMS_MEDICAL),
    Dental("dental", IntentConstants.CLAIMS_DENTAL),
    /**
     * All has an empty tag, while the other two reuse IntentConstants keys.
     */
    All("all", "");

    private String text;
    private String tag;

    ClaimType(String text, String tag)
    {
        this.text = text;
        this.tag = tag;
    }

    public String getText()
    {
        return this.text;
    }
    public String getTag()
    {
        return this.tag;
    }

    /**
     * Case-insensitive lookup by text: "DENTAL" gives Dental, while null or unmatched text gives
     * null, so callers must check the result.
     */
    public static ClaimType fromString(String text)
    {
        if (text != null)
        {
            for (ClaimType b : ClaimType.values())
            {
                if (text.equalsIgnoreCase(b.text))
                {
                    return b;
                }
            }
        }
        return null;
    }
}
