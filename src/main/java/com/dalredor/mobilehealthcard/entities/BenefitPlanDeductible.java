/*
 * Holds one deductible as display strings and flattens them to a Parcel in a fixed field order.
 * String getters turn null into an empty string through nullToBlank, so callers can show them
 * directly. The two Float getters strip currency symbols and thousands separators before parsing,
 * and fall back to 0 when parsing fails.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitPlanDeductible implements Parcelable
{
    private String description;
    private String amount;
    private String networkTypeDescription;
    private String amountUsed;
    private String amountRemaining;
    private String contractTypeDescription;

    public BenefitPlanDeductible()
    {
    }

    private BenefitPlanDeductible(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel strings carry no field names, so this order must match readFromParcel exactly;
        // swapping two lines would shift every later value.
        dest.writeString(this.description);
        dest.writeString(this.amount);
        dest.writeString(this.networkTypeDescription);
        dest.writeString(this.amountUsed);
        dest.writeString(this.amountRemaining);
        dest.writeString(this.contractTypeDescription);
    }

    private void readFromParcel(Parcel in)
    {
        this.description = in.readString();
        this.amount = in.readString();
        this.networkTypeDescription = in.readString();
        this.amountUsed = in.readString();
        this.amountRemaining = in.readString();
        this.contractTypeDescription = in.readString();
    }

    public static final Parcelable.Creator<BenefitPlanDeductible> CREATOR = new Parcelable.Creator<BenefitPlanDeductible>()
    {
        public BenefitPlanDeductible createFromParcel(Parcel in)
        {
            return new BenefitPlanDeductible(in);
        }

        public BenefitPlanDeductible[] newArray(int size)
        {
            return new BenefitPlanDeductible[size];
        }
    };

    public String getDescription()
    {
        return nullToBlank(description);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getAmount()
    {
        return nullToBlank(amount);
    }

    /**
     * Removes every "$" and "," and then parses. For example, "$1,250.50" becomes "1250.50" and
     * returns 1250.5. A null amount becomes "", which, like "N/A", fails to parse and leaves 0.
     */
    public float getAmountFloat()
    {
        float f = 0;
        try
        {
            f = Float.parseFloat(nullToBlank(amount).replace("$", "").replace(",", ""));
        }
        catch(NumberFormatException e)
        {}
        // A failed parse is swallowed here, so 0 stands for both a zero amount and an unreadable
        // one.
        return f;
    }

    public void setAmountUsed(String amountUsed)
    {
        this.amountUsed = amountUsed;
    }

    public void setAmountRemaining(String amountRemaining)
    {
        this.amountRemaining = amountRemaining;
    }

    public void setContractTypeDescription(String contractTypeDescription)
    {
        this.contractTypeDescription = contractTypeDescription;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public String getAmountUsed()
    {
        return nullToBlank(amountUsed);
    }

    /**
     * Applies the same stripping and fallback as getAmountFloat, to amountUsed; "$300" gives
     * 300.0.
     */
    public float getAmountUsedFloat()
    {
        float f = 0;
        try
        {
            f = Float.parseFloat(nullToBlank(amountUsed).replace("$", "").replace(",", ""));
        }
        catch(NumberFormatException e)
        {}
        return f;
    }

    public String getContractTypeDescription()
    {
        return nullToBlank(contractTypeDescription);
    }

    public String getNetworkTypeDescription()
    {
        return nullToBlank(networkTypeDescription);
    }

    public void setNetworkTypeDescription(String networkTypeDescription)
    {
        this.networkTypeDescription = networkTypeDescription;
    }

    /**
     * All the string getters here go through this so none of them returns null; the stored field
     * itself stays null.
     */
    private String nullToBlank(String in)
    {
        if (in == null)
        {
            return "";
        }
        return in;
    }
}
