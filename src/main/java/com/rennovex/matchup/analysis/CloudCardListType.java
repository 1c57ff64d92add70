/*
 * Captures the generic type ArrayList<CloudCardDataEntity> so Gson can build list elements despite
 * type erasure.
 */
package com.rennovex.matchup.analysis;

import com.rennovex.matchup.bean.CloudCardDataEntity;

import java.util.ArrayList;

final class CloudCardListType extends com.google.gson.reflect.TypeToken<ArrayList<CloudCardDataEntity>> {}
