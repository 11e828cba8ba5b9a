package com.quatazo.securosmobile.mvp.events;

//Когда нужно показать следующий кадр
public class ShowNextFrameEvent {}
