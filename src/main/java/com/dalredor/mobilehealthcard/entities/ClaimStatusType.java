package com.dalredor.mobilehealthcard.entities;

public enum ClaimStatusType
{
    New("New"),
    Complete("Complete"),
    InProgress("Incomplete");

    private String text;

    ClaimStatusType(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * Matches case-insensitively against each status text, so "complete" gives Complete. Null or
     * unmatched text, such as "Pending", falls back to InProgress, whose text is "Incomplete".
     */
    public static ClaimStatusType fromString(String text)
    {
        if (text != null)
        {
            for (ClaimStatusType b : ClaimStatusType.values())
            {
                if (text.equalsIgnoreCase(b.text))
                {
                    return b;
                }
            }
        }
        return InProgress;
    }
}
