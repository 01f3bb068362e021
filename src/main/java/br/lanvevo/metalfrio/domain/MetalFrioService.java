/*
 * Static data layer over the local database, used by the screens to list key accounts, plants,
 * cabinets and products and to keep favorites. Each method takes a Session from the application
 * singleton, runs findAll, get or a multi-table query whose joins sit in the where clause, and
 * turns each cursor row into an entity through CursorUtils.getContentValues and deserialize before
 * wrapping it in a view model. The cursor, then the session, is closed in finally. Products are
 * scoped to a key account through key_account_plant and plant_product_key_account. Favorites live
 * both as favorite rows and as a flag on the product, and addFavorite and removeFavorite update
 * both. All methods but getCabinet are static synchronized, so they run one at a time.
 */
package br.lanvevo.metalfrio.domain;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.view.GenericListView;
import br.lanvevo.metalfrio.view.KeyAccountView;
import br.lanvevo.metalfrio.view.ProductDetailsView;
import br.livroandroid.db.CursorUtils;
import br.livroandroid.db.Session;
import br.livroandroid.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MetalFrioService {
	/**
	 * Returns one entry per row of key_account, each carrying the id and both names, in the order
	 * findAll yields them.
	 */
	public synchronized static List<GenericListView> getProductListView(Context c) {
		List<GenericListView> result = new ArrayList<GenericListView>();
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			List<KeyAccount> keyAccounts = session.findAll(KeyAccount.class);
			for (KeyAccount keyAccount : keyAccounts) {
				result.add(new GenericListView(keyAccount.id,keyAccount.name, keyAccount.name_en));
			}
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * Lists the key accounts linked to user id through user_key_account. Only k's columns are
	 * selected, so each row deserializes as a KeyAccount.
	 */
	public synchronized static List<GenericListView> getKeyAccountsByUser(Context c,Long id) {
		List<GenericListView> result = new ArrayList<GenericListView>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			
			String tables = "muser as u,"+
			        		"user_key_account as uk,"+
			        		"key_account as k";
			String[] columns = new String[] { "k.*" };
			String where = "uk.user = u.id and "+
							"uk.key_account = k.id and "+
							"u.id = ?";
			String[] args = new String[] { id+"" };
			String groupBy = null;
			String having = null;
			String orderBy = null;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				KeyAccount key = new KeyAccount();
				key.deserialize(values);
				result.add(new GenericListView(key.id,key.name, key.name_en));
			}
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}
	
	/**
	 * Returns the first user whose password column equals passWord, or a new empty User instead of
	 * null when none match.
	 */
	public synchronized static User getUserByPassword(Context c,String passWord) {
		User result = new User();
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			// Quotes are doubled so the password cannot break out of the SQL literal
			String escaped = String.valueOf(passWord).replace("'", "''");
			List<User> user = session.findAll(User.class, "password = '"+ escaped +"'",null,null);
			if(user.size() > 0)
				result = user.get(0);
		} finally {
			session.close();
		}
		return result;
	}
	
	
	/**
	 * Lists the plants linked to key account id through key_account_plant. Grouping by p.id keeps
	 * one entry per plant even if the link table repeats a pair.
	 */
	public synchronized static List<GenericListView> getCountriesBySaleForce(Context c,Long id) {
		List<GenericListView> result = new ArrayList<GenericListView>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			
			String tables = "plant as p,"+
			        		"key_account_plant as kp";
			String[] columns = new String[] { "p.*" };
			String where = "p.id = kp.plant and "+
							"kp.key_account = ?";
			String[] args = new String[] { id+"" };
			String groupBy = "p.id";
			String having = null;
			String orderBy = null;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Plant plant = new Plant();
				plant.deserialize(values);
				result.add(new GenericListView(plant.id,plant.name, plant.name_en));
			}
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}
	
	public synchronized static Product getProductById(Context ctx,Long id) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			return session.get(Product.class, id);
		} finally {
			session.close();
		}
	}
	
	/**
	 * Collects the cabinets of products available to a key account. key_account_plant picks the
	 * plants, plant_product_key_account picks the products for each plant and key account, and
	 * each product's cabinet column picks the cabinet.
	 */
	synchronized public static List<GenericListView> getCabinetsBySaleForce(Context c,Long idSaleForce) {
		List<GenericListView> result = new ArrayList<GenericListView>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			
			String tables = "key_account_plant as kap,"+
			        		"plant_product_key_account as pp,"+
			        		"product as p,"+
			        		"cabinet as c";
			String[] columns = new String[] { "c.*" };
			String where = "kap.key_account = ? and "+
							"pp.plant = kap.plant and "+
							"pp.key_account = kap.key_account and "+
							"pp.product = p.id and "+
							"p.cabinet = c.id";
			String[] args = new String[] { idSaleForce+"" };
			// Grouping by c.name keeps one row per cabinet name, so two cabinet ids sharing a name
			// collapse into one entry.
			String groupBy = "c.name";
			String having = null;
			String orderBy = null;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Cabinet cab = new Cabinet();
				cab.deserialize(values);
				result.add(new GenericListView(cab.id,cab.name, cab.name_en));
			}
			
			// Sorts by id ascending in memory, replacing whatever order the grouped query
			// returned; ids 7, 2, 5 come out as 2, 5, 7.
			Collections.sort(result, new Comparator<GenericListView>(){
				@Override
				public int compare(GenericListView view1, GenericListView view2) {
					if(view1.id > view2.id)
						return 1;
					else if(view1.id < view2.id)
						return -1;
					else
						return 0;
				}
			});
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}
	
	/**
	 * Product grid for a key account, optionally narrowed to one plant and one cabinet and sorted
	 * by an order keyword. Each product also gets a thumbnail URL from its images.
	 */
	synchronized public static List<KeyAccountView> getItemBySaleForceGrid(Context c,Long idSaleForce,String order,Long idPais,Long idGabinete) {
		List<KeyAccountView> result = new ArrayList<KeyAccountView>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			
			String pais = "";
			String gabinete = "";
			// A null or non-positive id leaves its filter empty; for example, idPais 3 appends "
			// and kap.plant = 3" to the where clause.
			if(idPais != null && idPais > 0)
				pais = " and kap.plant = "+ idPais;
			if(idGabinete != null && idGabinete > 0)
				gabinete = " and p.cabinet = "+ idGabinete;
			
			// Maps the keyword to an ORDER BY clause: "nome" sorts by name, "menor" by capacity
			// ascending, and any other non-empty text by capacity descending. A null or empty
			// order is passed on unchanged.
			if(StringUtils.isNotEmpty(order)){
				if(order.equals("nome"))
					order = " p.name";
				else if(order.equals("menor"))
					order = " p.capacity asc";
				else
					order = " p.capacity desc";
			}
			String tables = "key_account_plant as kap,"+
			        		"plant_product_key_account as pp,"+
			        		"product as p";
			String[] columns = new String[] { "p.*" };
			String where = "kap.key_account = ? and "+
							"pp.plant = kap.plant and "+
							"pp.key_account = kap.key_account and "+
							"p.id = pp.product" + pais + gabinete;
			String[] args = new String[] { idSaleForce+"" };
			// Grouping by p.id keeps one row per product when several plants link it to the same
			// key account.
			String groupBy = "p.id";
			String having = null;
			String orderBy = order;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Product product = new Product();
				product.deserialize(values);
				
				// Costs one extra query per product. When several image URLs contain THUMB, the
				// last one in findAll order wins, because each match overwrites urlImg.
				List<ProductImage> listImg = session.findAll(ProductImage.class, "id_product = "+ product.getId(),null,null);
				for (ProductImage productImage : listImg) {
					if(productImage.url_img.contains("THUMB")){
						product.urlImg = productImage.url_img;
					}
				}
				// Any favorite value above zero marks the product as a favorite.
				result.add(new KeyAccountView(product.getId(),product.name,product.urlImg, product.capacity, product.favorite > 0 ? true : false));
			}
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}
	
	/**
	 * Returns the detail image URLs, those containing DET, for one product in findAll order; a
	 * product with no such images gives an empty list.
	 */
	public synchronized static List<String> getUrlImage(Context ctx,Long idProduct) {
		List<String> result = new ArrayList<String>();
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			List<ProductImage> list = session.findAll(ProductImage.class, "id_product = "+ idProduct,null,null);
			for (ProductImage productImage : list) {
				if(productImage.url_img.contains("DET")){
					result.add(productImage.url_img);
				}
			}
			return result;
		} finally {
			session.close();
		}
	}
	
	/**
	 * Same query and filters as getItemBySaleForceGrid, but it returns GenericListView entries
	 * with the name in both name slots. There is no image lookup, so urlImg is whatever
	 * deserialize set from the row.
	 */
	synchronized public static List<GenericListView> getItemBySaleForce(Context c,Long idSaleForce,String order,Long idPais,Long idGabinete) {
		List<GenericListView> result = new ArrayList<GenericListView>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			
			String pais = "";
			String gabinete = "";
			if(idPais != null && idPais > 0)
				pais = " and kap.plant = "+ idPais;
			if(idGabinete != null && idGabinete > 0)
				gabinete = " and p.cabinet = "+ idGabinete;
			
			if(StringUtils.isNotEmpty(order)){
				if(order.equals("nome"))
					order = " p.name";
				else if(order.equals("menor"))
					order = " p.capacity asc";
				else
					order = " p.capacity desc";
			}
			String tables = "key_account_plant as kap,"+
			        		"plant_product_key_account as pp,"+
			        		"product as p";
			String[] columns = new String[] { "p.*" };
			String where = "kap.key_account = ? and "+
							"pp.plant = kap.plant and "+
							"pp.key_account = kap.key_account and "+
							"p.id = pp.product" + pais + gabinete;
			String[] args = new String[] { idSaleForce+"" };
			String groupBy = "p.id";
			String having = null;
			String orderBy = order;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Product product = new Product();
				product.deserialize(values);
				result.add(new GenericListView(product.getId(),product.name, product.name, product.urlImg, product.capacity, product.favorite > 0 ? true : false));
			}
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}
	
	/**
	 * Pairs each technical characteristic value of a product with both names of its type. Rows
	 * whose id_char_type finds no TechnicalCharType are dropped, and each row costs one extra get
	 * on the open session.
	 */
	public synchronized static List<ProductDetailsView> getTechnicalCharacteristics(Context ctx,Long idProduto) {
		List<ProductDetailsView> result = new ArrayList<ProductDetailsView>();
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			List<TechChar> list = session.findAll(TechChar.class, "id_product = "+ idProduto,null,null);
			for (TechChar techChar : list) {
				TechnicalCharType type = session.get(TechnicalCharType.class, techChar.id_char_type);
				if(type != null){
					String descricao = type.name;
					String descricao_en = type.name_en;
					String valor = techChar.value;
					result.add(new ProductDetailsView(descricao, descricao_en, valor));
				}			
			}
			
			return result;
		} finally {
			session.close();
		}
		
	}
	
	/**
	 * Same pattern as getTechnicalCharacteristics for storage capacity rows, resolving
	 * id_storage_type to a StorageCapacityType.
	 */
	public synchronized static List<ProductDetailsView> getStoreCapacity(Context ctx,Long idProduto) {
		List<ProductDetailsView> result = new ArrayList<ProductDetailsView>();
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			List<StorageCapacity> list = session.findAll(StorageCapacity.class, "id_product = "+ idProduto,null,null);
			for (StorageCapacity item : list) {
				StorageCapacityType type = session.get(StorageCapacityType.class, item.id_storage_type);
				if(type != null){
					String descricao = type.name;
					String descricao_en = type.name_en;
					String valor = item.value;
					result.add(new ProductDetailsView(descricao, descricao_en, valor));
				}				
			}
			
			return result;
		} finally {
			session.close();
		}
		
	}
	
	/**
	 * Same pattern for main characteristics, but the entries carry only the two type names and no
	 * value.
	 */
	public synchronized static List<ProductDetailsView> getMainCharacteristics(Context ctx,Long idProduto) {
		List<ProductDetailsView> result = new ArrayList<ProductDetailsView>();
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			List<MainCharacteristics> list = session.findAll(MainCharacteristics.class, "id_product = "+ idProduto,null,null);
			for (MainCharacteristics item : list) {
				MainCharacteristicsType type = session.get(MainCharacteristicsType.class, item.id_type);
				if(type != null){
					String descricao = type.name;
					String descricao_en = type.name_en;
					result.add(new ProductDetailsView(descricao, descricao_en));
				}				
			}
			
			return result;
		} finally {
			session.close();
		}
		
	}
	 
	/**
	 * Records a favorite in two places: a favorite row for the key account and product pair, then
	 * favorite = 1 on the product itself. Returns true only when both saves return a positive id.
	 * If the first save fails, the product is left unchanged.
	 */
	public synchronized static boolean addFavorite(Context ctx,Long idProduct, Long idSalesForce) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			Favorite favorite = new Favorite();
			favorite.keyAccount = idSalesForce;
			favorite.product = idProduct;
			
			// favorite.save takes and closes its own session rather than using the one held here.
			long id = favorite.save(ctx);
			if(id > 0){
				// The held session is closed and a new one taken before the product is read; the
				// finally block closes the second one.
				session.close();
				session = MetalFrioApplication.getInstance().getSession(ctx);
				Product produto = session.get(Product.class, idProduct);
				produto.setId(idProduct);
				produto.favorite = 1L;
				id = produto.save(ctx);
			}
			return id > 0;
		} finally {
			session.close();
		}
	}
	
	/**
	 * Undoes addFavorite: it deletes the favorite row matching the key account and product, then
	 * sets the product's favorite to 0. Returns false when no row matches, when the delete affects
	 * no rows, or when the product save returns a non-positive id.
	 */
	public synchronized static boolean removeFavorite(Context ctx,Long idProduct, Long idSalesForce) {
		boolean result = false;
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			
			String tables = "favorite as f";
			String[] columns = new String[] { "f.*" };
			String where = "f.key_account = ? and "+
							"f.product = ?";
			String[] args = new String[] { idSalesForce+"" , idProduct+"" };
			String groupBy = null;
			String having = null;
			String orderBy = null;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			// Only the first matching row is deleted; any duplicate rows for the same pair remain.
			if (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Favorite favorite = new Favorite();
				favorite.deserialize(values);
				
				result = favorite.delete(ctx);
			}
			if(result){
				session.close();
				session = MetalFrioApplication.getInstance().getSession(ctx);
				Product produto = session.get(Product.class, idProduct);
				produto.setId(idProduct);
				produto.favorite = 0L;
				long id = produto.save(ctx);
				
				if(id <= 0)
					result = false;
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}
	
	/**
	 * Lists a key account's favorites as grid entries ordered by product name. The join with
	 * product drops favorites whose product row is gone, and each product is reloaded with get to
	 * read all of its columns.
	 */
	public synchronized static List<KeyAccountView> getFavoritesBySaleForce(Context c, Long idSaleForce) {
		List<KeyAccountView> result = new ArrayList<KeyAccountView>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(c);
			
			String tables = "product as p,"+
			        		"favorite as f";
			// Only f's columns are selected, so each row deserializes as a Favorite; product data
			// comes from the get below.
			String[] columns = new String[] { "f.*" };
			String where = "p.id = f.product and "+
							"f.key_account = ?";
			String[] args = new String[] { idSaleForce+"" };
			String groupBy = null;
			String having = null;
			String orderBy = "p.name";

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Favorite favorite = new Favorite();
				favorite.deserialize(values);
				Product product = session.get(Product.class, favorite.product);
				
				List<ProductImage> listImg = session.findAll(ProductImage.class, "id_product = "+ product.getId(),null,null);
				for (ProductImage productImage : listImg) {
					if(productImage.url_img.contains("THUMB")){
						product.urlImg = productImage.url_img;
					}
				}
				// Here the flag counts only when it is exactly 1, and a null flag reads as false.
				boolean favoritoBool = false;
				if(product.favorite != null && product.favorite == 1){
					favoritoBool = true;
				}
				result.add(new KeyAccountView(product.getId(),idSaleForce,product.name,product.urlImg, product.capacity,favoritoBool));
			}
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}

	public synchronized static Cabinet getCabinetById(Context ctx, Long id) {
		Session session = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			return session.get(Cabinet.class, id);
		} finally {
			session.close();
		}
	}

	public static List<Cabinet> getCabinet(Context ctx, Long idSalesForce, Long pais) {
		List<Cabinet> result = new ArrayList<Cabinet>();
		Session session = null;
		Cursor cursor = null;
		try {
			session = MetalFrioApplication.getInstance().getSession(ctx);
			
			String paisPesq = "";
			if(pais != null && pais > 0)
				paisPesq = " and kap.plant = "+ pais;
			String tables = "key_account_plant as kap,"+
			        		"plant_product_key_account as pp,"+
			        		"product as p";
			// Only p.cabinet is selected and grouped, so each row holds one distinct cabinet id.
			// It is read back through a Product whose other fields stay unset.
			String[] columns = new String[] { "p.cabinet" };
			String where = "kap.key_account = ? and "+
							"pp.plant = kap.plant and "+
							"pp.key_account = kap.key_account and "+
							"p.id = pp.product" + paisPesq;
			String[] args = new String[] { idSalesForce+"" };
			String groupBy = "p.cabinet";
			String having = null;
			String orderBy = null;

			cursor = session.query(tables, columns, where, args, groupBy, having, orderBy);
			
			// Entry with id 0 stands for "all cabinets"
			Cabinet c = new Cabinet(ctx.getString(R.string.todos),ctx.getString(R.string.todos));
			c.id = 0L;
			result.add(c);
			while (cursor.moveToNext()) {
				ContentValues values = CursorUtils.getContentValues(cursor); 
				Product product = new Product();
				product.deserialize(values);
				
				Long idCabinet = product.cabinet;
				// Products without a cabinet give a null id and are skipped; each remaining id is
				// loaded with get.
				if(idCabinet != null){
					Cabinet cabinet = session.get(Cabinet.class, idCabinet);
					result.add(cabinet);
				}

			}
			
			// Sorting by id ascending puts the id-0 entry ahead of any cabinet with a positive id.
			Collections.sort(result, new Comparator<Cabinet>(){
				@Override
				public int compare(Cabinet cabinet1, Cabinet cabinet2) {
					if(cabinet1.id > cabinet2.id)
						return 1;
					else if(cabinet1.id < cabinet2.id)
						return -1;
					else
						return 0;
				}
			});
			
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			session.close();
		}
		return result;
	}

	/**
	 * Switches the app language: isPt picks "pt", otherwise "en". That locale becomes the JVM
	 * default and the locale of the activity's base resources, so strings resolved through them
	 * afterwards use that language.
	 */
	public synchronized static void configIdioma(Activity activity) {
		boolean isPt = MetalFrioApplication.getInstance().isPt();
		String idioma = isPt ? "pt" : "en";
		Locale locale = new Locale(idioma);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		activity.getBaseContext().getResources().updateConfiguration(config, null);
	}

}
