/*
 * Lists the four plan kinds, each with a text equal to its constant name.
 */
package com.dalredor.mobilehealthcard.entities;

public enum PlanType
{
    Medical("Medical"),
    Dental("Dental"),
    Prescription("Prescription"),
    Vision("Vision");

    private String text;

    PlanType(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * Case-insensitive lookup, so "vision" gives Vision; null or unknown text gives null, which
     * BenefitPlan then stores as its type when read from a parcel.
     */
    public static PlanType fromString(String text)
    {
        if (text != null)
        {
            for (PlanType b : PlanType.values())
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
