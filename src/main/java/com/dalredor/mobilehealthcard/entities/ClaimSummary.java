/*
 * Holds one claim's summary fields as strings and flattens them to a Parcel. The status stays a
 * raw string and becomes a ClaimStatusType only when getStatusType is called. toString returns the
 * member name, so wherever a summary's string form is used, the member name appears.
 */
package com.dalredor.mobilehealthcard.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimSummary implements Parcelable
{
    /**
     * Dates, amounts and status are all kept as strings as received; nothing here parses or
     * validates them.
     */
    private String status;
    private String id;
    private String serviceDateFrom;
    private String serviceDateTo;
    private String providerName;
    private String patientLiability;
    private String totalCharges;
    private String memberName;
    private String typeDescription;

    public ClaimSummary()
    {
    }

    /**
     * Unlike the other parcel constructors here, this one is public, so code outside CREATOR can
     * also build a summary from a parcel positioned at its first field.
     */
    public ClaimSummary(Parcel in)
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
        // Fields are written in alphabetical order of their names, not declaration order.
        // readFromParcel repeats that order, so a new field must be inserted at the same spot in
        // both methods.
        dest.writeString(this.id);
        dest.writeString(this.memberName);
        dest.writeString(this.patientLiability);
        dest.writeString(this.providerName);
        dest.writeString(this.serviceDateFrom);
        dest.writeString(this.serviceDateTo);
        dest.writeString(this.status);
        dest.writeString(this.totalCharges);
        dest.writeString(this.typeDescription);
    }

    private void readFromParcel(Parcel in)
    {
        this.id = in.readString();
        this.memberName = in.readString();
        this.patientLiability = in.readString();
        this.providerName = in.readString();
        this.serviceDateFrom = in.readString();
        this.serviceDateTo = in.readString();
        this.status = in.readString();
        this.totalCharges = in.readString();
        this.typeDescription = in.readString();
    }

    public static final Parcelable.Creator<ClaimSummary> CREATOR = new Parcelable.Creator<ClaimSummary>()
    {
        public ClaimSummary createFromParcel(Parcel in)
        {
            return new ClaimSummary(in);
        }

        public ClaimSummary[] newArray(int size)
        {
            return new ClaimSummary[size];
        }
    };

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }

    public String getPatientLiability()
    {
        return patientLiability;
    }

    public void setPatientLiability(String patientLiability)
    {
        this.patientLiability = patientLiability;
    }

    public String getProviderName()
    {
        return providerName;
    }

    public void setProviderName(String providerName)
    {
        this.providerName = providerName;
    }

    public String getServiceDateFrom()
    {
        return serviceDateFrom;
    }

    public void setServiceDateFrom(String serviceDateFrom)
    {
        this.serviceDateFrom = serviceDateFrom;
    }

    public String getServiceDateTo()
    {
        return serviceDateTo;
    }

    public void setServiceDateTo(String serviceDateTo)
    {
        this.serviceDateTo = serviceDateTo;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTotalCharges()
    {
        return totalCharges;
    }

    public void setTotalCharges(String totalCharges)
    {
        this.totalCharges = totalCharges;
    }

    public String getTypeDescription()
    {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription)
    {
        this.typeDescription = typeDescription;
    }

    /**
     * Converts on every call rather than caching. A status of "Complete" gives Complete, while
     * "Denied" or null gives InProgress.
     */
    public ClaimStatusType getStatusType()
    {
        return ClaimStatusType.fromString(this.status);
    }

    /**
     * Returns null when memberName is unset.
     */
    @Override
    public String toString()
    {
        return this.memberName;
    }
}
