package com.quatazo.securosmobile.mvp.events;

//убрать selection mode в gridview камер
public class CloseSelectionModeEvent {}
