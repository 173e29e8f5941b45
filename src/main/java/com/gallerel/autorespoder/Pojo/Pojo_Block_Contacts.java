package com.gallerel.autorespoder.Pojo;

/**
 * One row of the block list: the key_user_block_contacts_Id that unblockContact takes, the name
 * and the number.
 */
public class Pojo_Block_Contacts {

    private String Id;
    private String Name;
    private String Number;

    public Pojo_Block_Contacts(String id, String name, String number) {
        Id = id;
        Name = name;
        Number = number;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
