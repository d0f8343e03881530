/*
 * Groups BenefitPlan objects with an array of plan names. Only the plan list goes into a Parcel;
 * planNames is not written, so a Benefits rebuilt from a parcel has null planNames until
 * setPlanNames is called.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Benefits implements Parcelable
{
    private List<BenefitPlan> plans;
    private CharSequence[] planNames;

    public Benefits()
    {
        plans = new ArrayList<BenefitPlan>();
    }

    private Benefits(Parcel in)
    {
        // The list must exist before reading, because readTypedList fills a list it is given
        // rather than creating one.
        plans = new ArrayList<BenefitPlan>();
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
        dest.writeTypedList(this.plans);
    }

    private void readFromParcel(Parcel in)
    {
        in.readTypedList(this.plans, BenefitPlan.CREATOR);
    }

    public static final Parcelable.Creator<Benefits> CREATOR = new Parcelable.Creator<Benefits>()
    {
        public Benefits createFromParcel(Parcel in)
        {
            return new Benefits(in);
        }

        public Benefits[] newArray(int size)
        {
            return new Benefits[size];
        }
    };

    public List<BenefitPlan> getPlans()
    {
        return plans;
    }

    public void setPlans(List<BenefitPlan> plans)
    {
        this.plans = plans;
    }

    public CharSequence[] getPlanNames()
    {
        return planNames;
    }

    /**
     * Stores the caller's array itself, so later edits to that array show through getPlanNames.
     */
    public void setPlanNames(CharSequence[] planNames)
    {
        this.planNames = planNames;
    }
}
