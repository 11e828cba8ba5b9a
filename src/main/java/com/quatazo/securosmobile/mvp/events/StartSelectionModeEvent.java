package com.quatazo.securosmobile.mvp.events;

//включить selection mode в gridview камер
public class StartSelectionModeEvent {}
