package com.quatazo.securosmobile.mvp.events;

//event to tell presenters that back was pressed
public class BackPressedEvent {}
