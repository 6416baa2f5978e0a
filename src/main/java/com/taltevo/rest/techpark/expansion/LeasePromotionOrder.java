package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionOrder {
    ;
    // TODO-P13 static fromType(1 args)
}
