package com.gallerel.autorespoder.Pojo;

/**
 * One of the phone's contacts as the contact list shows it. checked is the row's block checkbox.
 */
public class Pojo_User_Contacts {

    private String Name;
    private String Number;
    private boolean checked;

    public Pojo_User_Contacts(String name, String number) {
        Name = name;
        Number = number;
    }

    public String getName() {
        return Name;
    }

    public String getNumber() {
        return Number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
