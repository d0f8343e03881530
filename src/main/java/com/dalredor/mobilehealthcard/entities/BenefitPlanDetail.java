/*
 * Holds one benefit line (description, amount the member pays, coverage limit and percentage) as
 * raw strings and flattens them to a Parcel. Unlike BenefitPlanDeductible, its getters return
 * unset fields as null.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BenefitPlanDetail implements Parcelable
{
    private String description;
    private String amountYouPay;
    private String coverageLimit;
    private String percentage;

    public BenefitPlanDetail()
    {
    }

    private BenefitPlanDetail(Parcel in)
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
        // Fields are written in alphabetical order rather than declaration order; readFromParcel
        // reads in this same order, and the two must change together.
        dest.writeString(this.amountYouPay);
        dest.writeString(this.coverageLimit);
        dest.writeString(this.description);
        dest.writeString(this.percentage);
    }

    private void readFromParcel(Parcel in)
    {
        this.amountYouPay = in.readString();
        this.coverageLimit = in.readString();
        this.description = in.readString();
        this.percentage = in.readString();
    }

    public static final Parcelable.Creator<BenefitPlanDetail> CREATOR = new Parcelable.Creator<BenefitPlanDetail>()
    {
        public BenefitPlanDetail createFromParcel(Parcel in)
        {
            return new BenefitPlanDetail(in);
        }

        public BenefitPlanDetail[] newArray(int size)
        {
            return new BenefitPlanDetail[size];
        }
    };

    /**
     * Returns the stored value as is, which is null if the object came from the empty constructor
     * and was never set.
     */
    public String getAmountYouPay()
    {
        return amountYouPay;
    }

    public void setAmountYouPay(String amountYouPay)
    {
        this.amountYouPay = amountYouPay;
    }

    public String getCoverageLimit()
    {
        return coverageLimit;
    }

    public void setCoverageLimit(String coverageLimit)
    {
        this.coverageLimit = coverageLimit;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getPercentage()
    {
        return percentage;
    }

    public void setPercentage(String percentage)
    {
        this.percentage = percentage;
    }
}
