/*
 * Wraps a list of ClaimDetail objects so they can travel as one Parcelable. The parcel constructor
 * creates the list before readTypedList fills it, while the empty constructor leaves it null until
 * setDetails is called.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClaimDetails implements Parcelable
{
    private List<ClaimDetail> details;

    public ClaimDetails()
    {
    }

    public ClaimDetails(Parcel in)
    {
        this.details = new ArrayList<ClaimDetail>();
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
        dest.writeTypedList(this.details);
    }

    private void readFromParcel(Parcel in)
    {
        in.readTypedList(this.details, ClaimDetail.CREATOR);
    }

    public static final Parcelable.Creator<ClaimDetails> CREATOR = new Parcelable.Creator<ClaimDetails>()
    {
        public ClaimDetails createFromParcel(Parcel in)
        {
            return new ClaimDetails(in);
        }

        public ClaimDetails[] newArray(int size)
        {
            return new ClaimDetails[size];
        }
    };

    public List<ClaimDetail> getDetails()
    {
        return details;
    }

    /**
     * The list is stored directly, not copied, so later changes to the caller's list show here.
     */
    public void setDetails(List<ClaimDetail> summaries)
    {
        this.details = summaries;
    }
}
