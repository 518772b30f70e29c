// Stands in for the akplacepicker library's picked place (models.AddressData, members obfuscated):
// the pin's position and the addresses found there, handed back under "ADDRESS_INTENT".
package com.app.akplacepicker.models;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AddressData implements Parcelable {
    private final double latitude;
    private final double longitude;
    private final List<Address> addresses;

    public AddressData(double latitude, double longitude, List<Address> addresses) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addresses = addresses;
    }

    /** The addresses found at the pin, nearest first. */
    public List<Address> a() {
        return addresses;
    }

    public double b() {
        return latitude;
    }

    public double c() {
        return longitude;
    }

    /** The first address's lines, comma separated; empty when none was found. */
    public String d() {
        StringBuilder text = new StringBuilder();
        if (!addresses.isEmpty()) {
            for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                text.append(i > 0 ? ", " : "").append(addresses.get(0).getAddressLine(i));
            }
        }
        return text.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeTypedList(addresses);
    }

    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            List<Address> addresses = new ArrayList<>();
            in.readTypedList(addresses, Address.CREATOR);
            return new AddressData(latitude, longitude, addresses);
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };
}
