/*
 * Holds one service line of a claim and carries it between Android components as a Parcelable. The
 * parcel constructor and writeToParcel go through the same nine fields in the same sequence, and
 * CREATOR is how the platform turns a parcel back into an object or allocates an array of them.
 * The rest are plain getters and setters that neither check nor convert the strings.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One service line of a claim, every value kept as the string the service sent.
 */
public class ClaimDetail implements Parcelable
{
    /**
     * Each field is null until set, and writeString and readString carry a null through a parcel
     * unchanged, so an unset field is still null after a round trip.
     */
    private String claimId;
    private String amountPaidByHealthPlan;
    private String amountBilled;
    private String coinsurance;
    private String copay;
    private String datesOfService;
    private String deductible;
    private String memberResponsibility;
    private String service;

    public ClaimDetail()
    {
    }

    /**
     * A Parcel holds bare values in sequence with no names, so a read out of step would shift
     * every later value into the wrong field, such as the copay landing in coinsurance. A new
     * field must be added here and in writeToParcel at the same position.
     */
    private ClaimDetail(Parcel in)
    {
        this.claimId = in.readString();
        this.amountPaidByHealthPlan = in.readString();
        this.amountBilled = in.readString();
        this.coinsurance = in.readString();
        this.copay = in.readString();
        this.datesOfService = in.readString();
        this.deductible = in.readString();
        this.memberResponsibility = in.readString();
        this.service = in.readString();
    }

    /**
     * Zero, as no field is a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Same order as the parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.claimId);
        dest.writeString(this.amountPaidByHealthPlan);
        dest.writeString(this.amountBilled);
        dest.writeString(this.coinsurance);
        dest.writeString(this.copay);
        dest.writeString(this.datesOfService);
        dest.writeString(this.deductible);
        dest.writeString(this.memberResponsibility);
        dest.writeString(this.service);
    }

    /**
     * The platform finds this field by the name CREATOR when unparcelling, and newArray only
     * allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<ClaimDetail> CREATOR = new Parcelable.Creator<ClaimDetail>()
    {
        public ClaimDetail createFromParcel(Parcel in)
        {
            return new ClaimDetail(in);
        }

        public ClaimDetail[] newArray(int size)
        {
            return new ClaimDetail[size];
        }
    };

    /**
     * The id of the claim this line belongs to.
     */
    public String getId()
    {
        return claimId;
    }

    /**
     * Returns the same field as getId.
     */
    public String getClaimId()
    {
        return claimId;
    }

    public void setClaimId(String claimId)
    {
        this.claimId = claimId;
    }

    public String getAmountPaidByHealthPlan()
    {
        return amountPaidByHealthPlan;
    }

    public void setAmountPaidByHealthPlan(String amountPaidByHealthPlan)
    {
        this.amountPaidByHealthPlan = amountPaidByHealthPlan;
    }

    public String getAmountBilled()
    {
        return amountBilled;
    }

    public void setAmountBilled(String amountBilled)
    {
        this.amountBilled = amountBilled;
    }

    public String getCoinsurance()
    {
        return coinsurance;
    }

    public void setCoinsurance(String coinsurance)
    {
        this.coinsurance = coinsurance;
    }

    public String getCopay()
    {
        return copay;
    }

    public void setCopay(String copay)
    {
        this.copay = copay;
    }

    public void setDatesOfService(String datesOfService)
    {
        this.datesOfService = datesOfService;
    }

    public String getDeductible()
    {
        return deductible;
    }

    public void setDeductible(String deductible)
    {
        this.deductible = deductible;
    }

    public String getMemberResponsibility()
    {
        return memberResponsibility;
    }

    public void setMemberResponsibility(String memberResponsibility)
    {
        this.memberResponsibility = memberResponsibility;
    }

    public String getService()
    {
        return service;
    }

    public void setService(String service)
    {
        this.service = service;
    }
}
