package com.quatazo.securosmobile.mvp.events;

//Когда нужно обновить статус камер
public class UpdateCamerasStatusEvent {}
