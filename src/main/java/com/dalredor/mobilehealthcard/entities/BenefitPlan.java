/*
 * Holds one benefit plan (name, PlanType, remaining days, and lists of deductibles and benefit
 * details) and flattens it to an Android Parcel. writeToParcel and readFromParcel handle the
 * fields in the same order, and each list goes through its element class's own CREATOR, so a plan
 * can travel nested inside a Benefits parcel.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BenefitPlan implements Parcelable
{
    private String name;
    private PlanType type;
    private int daysRemaining;
    /**
     * Both lists start empty rather than null, and readFromParcel appends into these same list
     * objects instead of replacing them.
     */
    private List<BenefitPlanDeductible> deductibles = new ArrayList<BenefitPlanDeductible>();
    private List<BenefitPlanDetail> benefits = new ArrayList<BenefitPlanDetail>();

    public BenefitPlan()
    {
    }

    private BenefitPlan(Parcel in)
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
        dest.writeString(this.name);
        // The type is stored as its enum name, so it must be set before writing; the read side
        // matches it case-insensitively against each PlanType text, which equals the name for all
        // four constants.
        dest.writeString(this.type.toString());
        dest.writeInt(this.daysRemaining);
        dest.writeTypedList(this.deductibles);
        dest.writeTypedList(this.benefits);
    }

    private void readFromParcel(Parcel in)
    {
        this.name = in.readString();
        this.type = PlanType.fromString(in.readString());
        this.daysRemaining = in.readInt();
        in.readTypedList(this.deductibles, BenefitPlanDeductible.CREATOR);
        in.readTypedList(this.benefits, BenefitPlanDetail.CREATOR);
    }

    /**
     * Used by Android and by readTypedList in Benefits to rebuild plans; it delegates to the
     * private parcel constructor.
     */
    public static final Parcelable.Creator<BenefitPlan> CREATOR = new Parcelable.Creator<BenefitPlan>()
    {
        public BenefitPlan createFromParcel(Parcel in)
        {
            return new BenefitPlan(in);
        }

        public BenefitPlan[] newArray(int size)
        {
            return new BenefitPlan[size];
        }
    };

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public PlanType getType()
    {
        return type;
    }

    public void setType(PlanType type)
    {
        this.type = type;
    }

    public int getDaysRemaining()
    {
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining)
    {
        this.daysRemaining = daysRemaining;
    }

    public List<BenefitPlanDeductible> getDeductibles()
    {
        return deductibles;
    }

    public void setDeductibles(List<BenefitPlanDeductible> deductibles)
    {
        this.deductibles = deductibles;
    }

    public List<BenefitPlanDetail> getBenefits()
    {
        return benefits;
    }

    public void setBenefits(List<BenefitPlanDetail> benefits)
    {
        this.benefits = benefits;
    }
}
