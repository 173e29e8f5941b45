package com.gallerel.autorespoder.Pojo;

/**
 * Marks that a user-details row exists; getToggleButton_State returns it and reads no column.
 */
public class Pojo_User {
}
