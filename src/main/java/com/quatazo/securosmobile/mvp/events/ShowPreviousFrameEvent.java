package com.quatazo.securosmobile.mvp.events;

//Когда нужно показать предыдущий кадр
public class ShowPreviousFrameEvent {}
